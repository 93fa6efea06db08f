/*
 * Checks the résumé endpoints by calling the app's Retrofit ApiService directly against the test
 * server and blocking on each result. Each test creates its user and token straight in the
 * server's store, so no login screen is involved. One test reads the class card, makes progress by
 * watching a lesson and passing a theory test, then reads the card and the chapter detail again.
 * The other checks that a user holding no class gets an empty list and a refused detail request.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.StudyApi;
import backend.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.CVDetailBean;
import com.meldalin.teachereducation.bean.CVUserInfoBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.http.ApiService;
import com.meldalin.teachereducation.http.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;

/** The résumé card's rules: it is computed from the classes the user holds and the tests passed. */
public class CvTest extends AppTest {

    private static ApiService api() {
        return RetrofitManager.getInstance().getApiService();
    }

    /**
     * Every POST body in this class goes through here: the object's JSON text sent with a UTF-8
     * JSON media type.
     */
    private static RequestBody json(JsonObject o) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), o.toString());
    }

    /**
     * queryType is fixed at "2", and userClassCode is the user code with the class code appended.
     * blockingFirst waits for the first emission, so the caller gets the response synchronously,
     * whether it succeeded or not.
     */
    private static BaseBean<CVDetailBean> detail(String token, User user, String classCode) {
        JsonObject body = new JsonObject();
        body.addProperty("classCode", classCode);
        body.addProperty("queryType", "2");
        body.addProperty("userClassCode", user.userCode + classCode);
        return api().cvDetail(token, json(body)).blockingFirst();
    }

    @Test
    public void resumeShowsHeldClassAndPassedTest() {
        // The class is added to the store's user object directly, so the test needs no purchase
        // flow before reading the résumé.
        User user = SERVER.store().addUser("13700000901");
        user.classCodes.add("C1001");
        String token = "Bearer " + SERVER.store().newToken(user);

        // A baseline read before any progress: for a fresh holder theoryNum is "0".
        CVUserInfoBean.ClassListDTO before = api().cvUserInfo(token, json(new JsonObject())).blockingFirst().getData().classList.get(0);
        assertEquals("幼儿园保育实务", before.className);
        assertEquals("0", before.theoryNum);

        // watch the first lesson, then pass the test of the second (right answers B and A)
        StudyApi.of(SERVER).complete(user, "T100101");
        // Starting the test returns userTaskCode and userTaskTestCode, and the submit below must
        // echo both back.
        StudyTheoryTestBean test = api().studyTheoryTest(token, "0", "1", "T100102").blockingFirst().getData();
        JsonArray answers = new JsonArray();
        // Each entry is a subject code followed by the chosen letter. Dropping the last character
        // gives the subject, for example "Q1010201B" yields subject "Q1010201", and the full
        // string is sent as the answer.
        for (String answer : new String[]{"Q1010201B", "Q1010202A"}) {
            JsonObject a = new JsonObject();
            a.addProperty("subjectCode", answer.substring(0, answer.length() - 1));
            a.addProperty("answer", answer);
            answers.add(a);
        }
        JsonObject submit = new JsonObject();
        submit.addProperty("taskCode", "T100102");
        submit.addProperty("userTaskCode", test.userTaskCode);
        submit.addProperty("userTaskTestCode", test.userTaskTestCode);
        submit.add("subjectAnswerList", answers);
        assertTrue(api().theoryTestSubmit(token, json(submit)).blockingFirst().isIsSuccess());

        CVUserInfoBean.ClassListDTO after = api().cvUserInfo(token, json(new JsonObject())).blockingFirst().getData().classList.get(0);
        // The watched lesson and the passed test both count, so theoryNum goes from "0" to "2".
        assertEquals("2", after.theoryNum);
        CVDetailBean.MenuDTO chapter1 = detail(token, user, "C1001").getData().theroyMap.menu.get(0);
        assertEquals("第一章 保育基础", chapter1.catelogName);
        assertEquals("100", chapter1.theoryAveragePercent);
    }

    @Test
    public void detailRefusesClassNotHeld() {
        User user = SERVER.store().addUser("13700000902");
        String token = "Bearer " + SERVER.store().newToken(user);

        // With no class added, the list is empty, and the detail call for C1001 is refused with a
        // message instead of returning data.
        assertTrue(api().cvUserInfo(token, json(new JsonObject())).blockingFirst().getData().classList.isEmpty());
        BaseBean<CVDetailBean> refused = detail(token, user, "C1001");
        assertFalse(refused.isIsSuccess());
        assertEquals("您还未购买该课程", refused.getMsg());
    }
}

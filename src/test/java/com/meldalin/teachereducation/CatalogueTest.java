package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.activity.HomeNewsActivity;
import com.meldalin.teachereducation.activity.HomePublicActivity;
import com.meldalin.teachereducation.activity.HomePublicInfoActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.activity.WebCustomActivity;
import com.meldalin.teachereducation.bean.LoginBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;

public class CatalogueTest extends AppTest {

    /** A new user, logged in through the API with the token put into the USER preferences. */
    private static void newUser(String mobile) {
        SERVER.store().setPassword(SERVER.store().addUser(mobile), "123456");
        JsonObject body = new JsonObject();
        body.addProperty("grantType", "password");
        body.addProperty("account", mobile);
        body.addProperty("password", "123456");
        LoginBean login = RetrofitManager.getInstance().getApiService()
                .login(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .blockingFirst().getData();
        SPUtils.put(app(), "token", login.token, USER);
        SPUtils.put(app(), "tokenType", login.tokenType, USER);
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newsOpensItsPage() {
        HomeNewsActivity news = launch(HomeNewsActivity.class);
        RecyclerView rv = list(news, R.id.recyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("2025年上半年中小学教师资格考试报名通知", text(rv.getChildAt(0), R.id.tv_name));
        click(rv.getChildAt(0));

        Intent page = nextStarted(news);
        assertEquals(WebCustomActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("详情", page.getStringExtra("title"));
        assertEquals(SERVER.baseUrl() + "/pages/news/N001", page.getStringExtra("url"));
    }

    @Test
    public void publicVideosOpenTheirVideoPage() {
        newUser("13812340801");
        Intent intent = new Intent(app(), HomePublicActivity.class).putExtra("title", "公益课程").putExtra("tag", 2);
        HomePublicActivity videos = launch(HomePublicActivity.class, intent);
        RecyclerView rv = list(videos, R.id.recyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("乡村儿童阅读公益课", text(rv.getChildAt(0), R.id.tv_class_name));
        click(rv.getChildAt(0));

        Intent open = nextStarted(videos);
        assertEquals(HomePublicInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FV006", open.getStringExtra("code"));
        HomePublicInfoActivity video = launch(HomePublicInfoActivity.class, open);
        assertEquals("乡村儿童阅读公益课", text(video.getWindow().getDecorView(), R.id.tv_class_name));
        assertEquals("陈园长", text(video.getWindow().getDecorView(), R.id.tv_teacher_name));
        SVideoPlayer player = video.findViewById(R.id.video_player);
        assertEquals(SERVER.baseUrl() + "/files/vod/FV006.mp4", player.getUrl());
    }

    @Test
    public void expertInterviewsAskForLoginWhenLoggedOut() {
        SPUtils.clear(app(), USER);
        Intent intent = new Intent(app(), HomePublicActivity.class).putExtra("title", "专家访谈").putExtra("tag", 0);
        HomePublicActivity videos = launch(HomePublicActivity.class, intent);
        RecyclerView rv = list(videos, R.id.recyclerview);
        assertEquals("专家谈教师职业发展", text(rv.getChildAt(0), R.id.tv_class_name));
        click(rv.getChildAt(0));

        assertEquals(LoginActivity.class.getName(), nextStarted(videos).getComponent().getClassName());
    }
}

// Stand-in backend for the app's server (the real one at ApiConstant.BASE_URL can't be had).
// A handler throws ApiError to answer {isSuccess:false, code, msg, data:null}.
package backend;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApiError(String msg) {
        this(400, msg);
    }
}

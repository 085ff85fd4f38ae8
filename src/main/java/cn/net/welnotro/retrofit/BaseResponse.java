package cn.net.welnotro.retrofit;

/**
 * What every endpoint answers: a code (200 ok, 401 not logged in, others an error), a message
 * and the data.
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

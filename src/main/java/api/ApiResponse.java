package api;

/** A backend answer whose payload arrives in data. */
public class ApiResponse<T> extends EmptyResponse {
    public T data;
}

package app.model;

import java.util.Map;

import n9.c_2;

/**
 * Configuration payload kept as a loose map of key to value.
 */
public class ConfigResponse extends BaseResponse {
    @c_2("data")
    public Map<String, Object> data;
}

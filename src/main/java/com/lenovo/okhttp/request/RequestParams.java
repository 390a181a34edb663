package com.lenovo.okhttp.request;

import java.util.LinkedHashMap;

/**
 * Request parameters by name, kept in the order they are put.
 */
public class RequestParams extends LinkedHashMap<String, String> {
}

package com.dalrerio.zhaopin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/** Small helpers for building the JSON answers as ordered maps. */
final class Json {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private Json() {
	}

	/** An ordered object from key, value, key, value, ... Null values are left out. */
	static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				m.put((String) keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return m;
	}

	/** {"ret":0,"msg":"ok", ...more}. */
	static Map<String, Object> ok(Object... more) {
		Map<String, Object> m = obj("ret", 0, "msg", "ok");
		m.putAll(obj(more));
		return m;
	}

	static Map<String, Object> fail(int ret, String msg) {
		return obj("ret", ret, "msg", msg);
	}

	/** Thrown by an endpoint to answer with {"ret":ret,"msg":msg} (HTTP 200). */
	static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final Map<String, Object> body;

		Refusal(int ret, String msg) {
			super(msg, null, false, false);
			body = fail(ret, msg);
		}
	}
}

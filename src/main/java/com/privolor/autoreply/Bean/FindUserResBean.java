/*
 * Gson fills the private fields by name, so only body.data.vip is ever read. Other keys in the
 * answer are ignored, and a missing level makes the matching getter return null.
 */
package com.privolor.autoreply.Bean;

/**
 * User lookup answer, read with Gson.
 */
public class FindUserResBean {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String vip;

            public String getVip() {
                return vip;
            }
        }
    }
}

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
            private String dev_type;

            public String getVip() {
                return vip;
            }

            public String getDev_type() {
                return dev_type;
            }
        }
    }
}

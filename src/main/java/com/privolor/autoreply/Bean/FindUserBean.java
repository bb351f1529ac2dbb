/*
 * Request object for a user lookup: a head, plus a body whose data holds only the account id. Gson
 * writes the private fields directly, so the field names become the JSON keys and no getters are
 * needed.
 */
package com.privolor.autoreply.Bean;

/**
 * User lookup request, written to JSON with Gson. Head and result are the registration's.
 */
public class FindUserBean {
    private HeadBean head;
    private BodyBean body;

    public void setHead(HeadBean head) {
        this.head = head;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class HeadBean extends RegistBean.HeadBean {
    }

    public static class BodyBean {
        private ResultBean result;
        private DataBean data;

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class ResultBean extends RegistBean.BodyBean.ResultBean {
        }

        public static class DataBean {
            /**
             * The only body data sent; Gson leaves out fields that are still null, by default.
             */
            private String account_id;

            public void setAccount_id(String account_id) {
                this.account_id = account_id;
            }
        }
    }
}

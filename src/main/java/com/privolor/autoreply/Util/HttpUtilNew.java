/*
 * Posts two JSON requests to a user service through OkHttpUtils: one registers this device and one
 * asks whether an account is VIP. Each request builds a head/body bean with a command code, a
 * fixed session id and the current time in milliseconds, serializes it with Gson, and sends it
 * asynchronously. Results arrive in StringCallback methods rather than as return values.
 * Registration only records success through DataUtil, while the lookup reports a boolean to the
 * caller's OnUserBeanListener.
 */
package com.privolor.autoreply.Util;

import com.google.gson.Gson;
import com.privolor.autoreply.App.MyApp;
import com.privolor.autoreply.Bean.FindUserBean;
import com.privolor.autoreply.Bean.FindUserResBean;
import com.privolor.autoreply.Bean.RegistBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class HttpUtilNew {
    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static final HttpUtilNew ourInstance = new HttpUtilNew();
    private static final String TAG = "HttpUtilNew";
    public static HttpUtilNew getInstance() {
        return ourInstance;
    }

    private HttpUtilNew() {
    }

    /**
     * Receives the outcome of checkGDT: true only when the response parses and its vip field
     * equals "Y".
     */
    public interface OnUserBeanListener {
        void result(boolean success);
    }

    /**
     * Builds a registration request with command "1001" from device details supplied by PhoneUtil
     * plus fixed values, then posts it. The method returns at once and the outcome is handled in
     * the callback.
     */
    public void regist() {
        RegistBean registBean = new RegistBean();
        RegistBean.HeadBean hd = new RegistBean.HeadBean();
        hd.setCmd("1001");
        hd.setSession_id("000000000");
        hd.setTime_stamp("" + System.currentTimeMillis());

        RegistBean.BodyBean bd = new RegistBean.BodyBean();
        RegistBean.BodyBean.ResultBean rs = new RegistBean.BodyBean.ResultBean();
        rs.setErrcode("-1");
        rs.setErrmsg("");
        bd.setResult(rs);

        RegistBean.BodyBean.DataBean dt = new RegistBean.BodyBean.DataBean();
        dt.setAccount_id(PhoneUtil.getIMEI(MyApp.getContext()));
        // Prefixing with "" turns a null value into the text "null" instead of a null field; for
        // example, "" + null gives "null".
        dt.setAccount_name("" + PhoneUtil.getBrand());
        dt.setAccount_passwd("123456");
        dt.setDev_factory("" + PhoneUtil.getBrand());
        dt.setDev_type("" + PhoneUtil.getModel());
        dt.setOs_version("" + PhoneUtil.getSystemVersion());
        dt.setSoft_code("XY001");
        dt.setSoft_version(PhoneUtil.getAPPVersion());
        dt.setGroup_id("reguser001");
        dt.setAcc_point(1000);
        dt.setRemark("");

        bd.setData(dt);

        registBean.setHead(hd);
        registBean.setBody(bd);

        String url = "https://api.autoreply.example/user/reguser";
        String st = new Gson().toJson(registBean);
        OkHttpUtils
                .postString()
                .url(url)
                .content(st)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        // Any successful HTTP response marks the user as registered without
                        // parsing the body. Errors are only printed, so the flag stays unchanged
                        // and a later call can retry.
                        DataUtil.setUserRegist(MyApp.getContext(), true);

                    }
                });
    }


    /**
     * Looks up account ID with command "1003" and calls the listener exactly once per response or
     * error. The listener may be null, in which case the result is dropped.
     */
    public void checkGDT(String ID, OnUserBeanListener onUserBeanListener) {
        FindUserBean bean = new FindUserBean();
        FindUserBean.HeadBean hd = new FindUserBean.HeadBean();
        hd.setCmd("1003");
        hd.setSession_id("000000000");
        hd.setTime_stamp("" + System.currentTimeMillis());

        FindUserBean.BodyBean bd = new FindUserBean.BodyBean();
        FindUserBean.BodyBean.ResultBean rs = new FindUserBean.BodyBean.ResultBean();
        rs.setErrcode("-1");
        rs.setErrmsg("");
        bd.setResult(rs);

        FindUserBean.BodyBean.DataBean dt = new FindUserBean.BodyBean.DataBean();
        dt.setAccount_id(ID);
        bd.setData(dt);

        bean.setHead(hd);
        bean.setBody(bd);

        String url = "https://api.autoreply.example/user/userinfo";
        String st = new Gson().toJson(bean);

        OkHttpUtils
                .postString()
                .url(url)
                .content(st)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        if (onUserBeanListener != null) {
                            onUserBeanListener.result(false);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            FindUserResBean data = new Gson().fromJson(response, FindUserResBean.class);
                            // A missing body, data or vip value throws NullPointerException, which
                            // the catch below turns into false.
                            FindUserResBean.BodyBean.DataBean dd = data.getBody().getData();

                            String vip = dd.getVip();

                            // The comparison is case-sensitive, so "y" or any other value reports
                            // false.
                            if (vip.equals("Y")) {
                                if (onUserBeanListener != null) {
                                    onUserBeanListener.result(true);
                                }
                            } else {
                                if (onUserBeanListener != null) {
                                    onUserBeanListener.result(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (onUserBeanListener != null) {
                                onUserBeanListener.result(false);
                            }
                        }
                    }
                });
    }

}

/*
 * Talks to a terminal management server over HTTP or HTTPS to download terminal parameters and to
 * report parameter status. getParams and getStatus build a small JSON body. request Base64-encodes
 * that body and signs it with an MD5 over the payload, the current Unix time and the hashed key.
 * post then sends the wrapped JSON through excutePostJSON. The two excutePost methods pass work to
 * each other by URL scheme and turn failures into a fixed error JSON with code -99. setHOST must
 * run before either request method, because only it fills in the endpoint URLs.
 */
package com.landeren.sbridge;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;

public class SunmiTmsController {
    private String MD5_KEY;
    private String HOST;
    /**
     * Derived from HOST in setHOST; it stays null under the no-argument constructor until setHOST
     * is called.
     */
    private String PARAMS_DOWNLOAD_URL;
    private String PARAMS_UPLOAD_STATUS;
    private boolean isDebug=false;

    public SunmiTmsController(){}

    public SunmiTmsController(String TMS_HOST,String TMS_KEY){
        setMD5_KEY(TMS_KEY);
        setHOST(TMS_HOST);
    }

    public String getParams(String sn, String model_name, String version_code){
        String res_tms = "";
        try{
            String data_download = "{\"sn\":\""+sn+"\",\"model_name\":\""+model_name+"\",\"version_code\":\""+version_code+"\"}";
            // If setHOST was never called, this URL is null and the scheme check in excutePostJSON
            // throws. The catch below then leaves the empty string as the result.
            res_tms = request(data_download,PARAMS_DOWNLOAD_URL);
            trace(res_tms,"New getParams");


        }catch (Exception ex){
            ex.printStackTrace();
        }
        return res_tms;
    }
    public String getStatus(String sn, String model_name, String params_status){
        String res_tms = "";
        try{
            String data_status = "{\"sn\":\""+sn+"\",\"model_name\":\""+model_name+"\",\"params_status\":\""+params_status+"\"}";
            res_tms = request(data_status,PARAMS_UPLOAD_STATUS);
            trace(res_tms,"New getStatus");

        }catch(Exception ex){
            ex.printStackTrace();
        }

        return res_tms;
    }

    public String getMD5_KEY() {
        return MD5_KEY;
    }
    public void setMD5_KEY(String MD5_KEY) {
        this.MD5_KEY = MD5_KEY;
    }
    public String getHOST() {
        return HOST;
    }
    public void setHOST(String HOST) {
        this.HOST = HOST;
        this.PARAMS_DOWNLOAD_URL = HOST+"/api/parameter/terminal/download";
        this.PARAMS_UPLOAD_STATUS = HOST+"/api/parameter/terminal/status";

    }
    public String md5Encode(String src) {
        String result = "";
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(src.getBytes(), 0, src.length());
            // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 digits; a
            // digest starting with 0x0a still prints "0a...". Any exception leaves the empty
            // string.
            result = String.format("%032x", new BigInteger(1, m.digest()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    public String request(String data, String urlApi) {
        // NO_WRAP keeps the Base64 on one line, so it can sit inside a JSON string value.
        String encoded = new String(Base64.encode(data.getBytes(), Base64.NO_WRAP));
        // The key is hashed first, and that hash, not the raw key, goes into the signature. A null
        // key makes md5Encode fail inside its try and return an empty string.
        String key_MD5 = this.md5Encode(this.getMD5_KEY());
        String unixtime = Long.toString(System.currentTimeMillis() / 1000L);
        // Joins the encoded payload, the time in whole seconds and the hashed key in that order
        // with no separators. The same string must be rebuilt from the sent params and unix values
        // to check the signature.
        String sign = this.md5Encode(encoded + unixtime + key_MD5);
        this.trace("\"{\"params\":\"" + encoded + "\",\"sign\":\"" + sign + "\",\"unix\":\"" + unixtime + "\"}","Data");
        this.trace(key_MD5,"Md5");

        return this.post("{\"params\":\"" + encoded + "\",\"sign\":\"" + sign + "\",\"unix\":\"" + unixtime + "\"}", urlApi);
    }

    public String excutePostSSLJSON(String targetURL, String urlParameters) {
        // Default result; a connect or read timeout leaves it unchanged.
        String responseJSON = "{\"code\":-99,\"data\":\"error\",\"msg\":\"Conexion cerrada\"}";
        // Plain http URLs are handed to excutePostJSON, which in turn hands https URLs back here.
        if(targetURL.contains("http:")) {
            return this.excutePostJSON(targetURL, urlParameters);
        } else {
            HttpsURLConnection connection=null;
            try {
                connection = (HttpsURLConnection) new URL(targetURL).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                // HTTPS waits up to 45 seconds each to connect and to read, against 15 seconds
                // each on the plain path.
                connection.setConnectTimeout(45000);
                connection.setReadTimeout(45000);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // writeBytes keeps only the low byte of each char, so the body goes out as
                // single-byte text.
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();

                String line;
                while((line = rd.readLine()) != null) {
                    response.append(line);
                    // Each line is followed by a carriage return, so a one-line reply "{...}"
                    // comes back as "{...}\r".
                    response.append('\r');
                }

                rd.close();
                responseJSON = response.toString();
            } catch (SocketTimeoutException timeoutEx) {
                // On timeout the default error response is returned
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any other error, including an HTTP error status that makes getInputStream throw,
                // resets the result to the same error JSON.
                responseJSON = "{\"code\":-99,\"data\":\"error\",\"msg\":\"Conexion cerrada\"}";
            } finally {
                if(connection != null) {
                    connection.disconnect();
                }

            }

            return responseJSON;
        }
    }

    public String excutePostJSON(String targetURL, String urlParameters) {
        String responseJSON = "{\"code\":-99,\"data\":\"error\",\"msg\":\"Conexion cerrada\"}";
        // A URL with neither scheme stays on this path. If openConnection does not return an
        // HttpURLConnection, the cast throws and the catch returns the error JSON.
        if(targetURL.contains("https:")) {
            return this.excutePostSSLJSON(targetURL, urlParameters);
        } else {
            HttpURLConnection connection = null;

            try {
                connection = (HttpURLConnection) new URL(targetURL).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setUseCaches(false);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
                InputStream is = connection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();

                String line;
                while((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }

                rd.close();
                responseJSON = response.toString();
            } catch (SocketTimeoutException timeoutEx) {
                // On timeout the default error response is returned
            } catch (Exception ex) {
                ex.printStackTrace();
                responseJSON = "{\"code\":-99,\"data\":\"error\",\"msg\":\"Conexion cerrada\"}";
            } finally {
                if(connection != null) {
                    connection.disconnect();
                }

            }

            return responseJSON;
        }
    }

    public void trace(String data,String Msg){
        if(isDebug){
        }
    }
    public String post(String json, String url) {
        String responseJSON = excutePostJSON(url, json);
        if(responseJSON!=null) {
            trace(responseJSON,"Post Resp");
        }
        return responseJSON;
    }
}

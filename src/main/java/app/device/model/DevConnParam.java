/*
 * Carries the four values a device connection is built from: devUser, devPasswd, devUmid and the
 * channel count devChNum. All four are set together by the constructor and can be changed
 * afterwards by the setters. No value is checked, so nulls and zero or negative channel counts
 * pass through unchanged.
 */
package app.device.model;

public class DevConnParam {

    private String devUser;
    private String devPasswd;
    private String devUmid;
    private int devChNum;

    /**
     * Copies the arguments into the fields in order; with no no-argument constructor, every
     * instance starts with all four values supplied.
     */
    public DevConnParam(String devUser, String devPasswd, String devUmid, int devChNum) {
        this.devUser = devUser;
        this.devPasswd = devPasswd;
        this.devUmid = devUmid;
        this.devChNum = devChNum;
    }

    public int getDevChNum() {
        return devChNum;
    }

    public String getDevPasswd() {
        return devPasswd;
    }

    public String getDevUmid() {
        return devUmid;
    }

    public String getDevUser() {
        return devUser;
    }

    public void setDevChNum(int devChNum) {
        this.devChNum = devChNum;
    }

    public void setDevPasswd(String devPasswd) {
        this.devPasswd = devPasswd;
    }

    public void setDevUmid(String devUmid) {
        this.devUmid = devUmid;
    }

    public void setDevUser(String devUser) {
        this.devUser = devUser;
    }

    @Override
    public String toString() {
        return "DevConnParamBean{" +
                "dev_user='" + devUser + '\'' +
                ", dev_passwd='" + devPasswd + '\'' +
                ", dev_umid='" + devUmid + '\'' +
                ", dev_ch_num=" + devChNum +
                '}';
    }
}

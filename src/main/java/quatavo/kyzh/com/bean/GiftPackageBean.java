/*
 * Data holder for one gift package entry, with a getter and a setter for each field and a
 * toString. All fields are Strings except bl, which is an int, and nothing is validated or
 * computed.
 */
package quatavo.kyzh.com.bean;

public class GiftPackageBean {

    private String id;
    /**
     * id and gid are separate Strings; nothing here checks gid against any other record.
     */
    private String gid;
    private String gname;
    private String cardname;
    private String type;
    private String cate;
    private String content;
    private String meth;
    /**
     * start_time and end_time are kept as text, so this class never orders them or checks that the
     * start comes before the end.
     */
    private String start_time;
    private String end_time;
    /**
     * header and style are stored as given; nothing here interprets their content.
     */
    private String header;
    /**
     * The only primitive field. It defaults to 0 rather than null, so an unset value cannot be
     * told apart from a real 0.
     */
    private int bl;
    private String style;

    /**
     * Returns 0 when setBl was never called.
     */
    public int getBl() {
        return bl;
    }

    public String getCardname() {
        return cardname;
    }

    public String getCate() {
        return cate;
    }

    public String getContent() {
        return content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getHeader() {
        return header;
    }

    public String getId() {
        return id;
    }

    public String getMeth() {
        return meth;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public void setBl(int bl) {
        this.bl = bl;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeth(String meth) {
        this.meth = meth;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints every field. String fields appear quoted, with null shown as 'null', while bl appears
     * bare, as in bl=0.
     */
    @Override
    public String toString() {
        return "GiftPackageBean{" +
                "id='" + id + '\'' +
                ", gid='" + gid + '\'' +
                ", gname='" + gname + '\'' +
                ", cardname='" + cardname + '\'' +
                ", type='" + type + '\'' +
                ", cate='" + cate + '\'' +
                ", content='" + content + '\'' +
                ", meth='" + meth + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", header='" + header + '\'' +
                ", bl=" + bl +
                ", style='" + style + '\'' +
                '}';
    }
}

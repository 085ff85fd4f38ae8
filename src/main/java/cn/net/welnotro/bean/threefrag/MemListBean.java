/*
 * A mutable row for the member list; all four fields have setters, so the screen can update a row
 * in place.
 */
package cn.net.welnotro.bean.threefrag;

/**
 * 互动直播成员列表的一行：用户id、昵称，mkf（麦克风）/sxt（摄像头）为 true 时表示已关闭该成员的声音/画面。
 */
public class MemListBean {

    private String id;
    private String name;
    /**
     * Both flags start false, so a new row shows the member's sound and picture as on until a
     * setter flips them.
     */
    private boolean mkf;
    private boolean sxt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMkf() {
        return mkf;
    }

    public void setMkf(boolean mkf) {
        this.mkf = mkf;
    }

    public boolean isSxt() {
        return sxt;
    }

    public void setSxt(boolean sxt) {
        this.sxt = sxt;
    }
}

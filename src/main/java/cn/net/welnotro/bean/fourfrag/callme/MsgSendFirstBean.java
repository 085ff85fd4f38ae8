/*
 * Holds one message group ID as an int, read and written through a plain getter and setter.
 */
package cn.net.welnotro.bean.fourfrag.callme;

public class MsgSendFirstBean {


    /**
     * 请用int类型接收
     */
    private int messageGroupID;

    public int getMessageGroupID() {
        return messageGroupID;
    }

    public void setMessageGroupID(int messageGroupID) {
        this.messageGroupID = messageGroupID;
    }


}

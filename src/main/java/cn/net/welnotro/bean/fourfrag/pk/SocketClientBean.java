/*
 * Represents one PK websocket message: an envelope holding chatMessage, whose type string names
 * the event and whose data carries the room, the outcome, the points and both players' info. Every
 * field has only a getter. Any field a message does not include reads null or 0.
 */
package cn.net.welnotro.bean.fourfrag.pk;

//pk websocket 消息：chatMessage.type 为 MATCH_USER、CANCEL_MATCH、GAME_OVER 等，data 带房间号、双方信息与胜负
public class SocketClientBean {

    private ChatMessageBean chatMessage;

    public ChatMessageBean getChatMessage() {
        return chatMessage;
    }

    public static class ChatMessageBean {
        /**
         * Compared as a string, so constants such as "MATCH_USER" must match exactly, case
         * included. Check for null before a switch on it, because switching on a null String
         * throws NullPointerException.
         */
        private String type;
        private DataBean data;

        public String getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Text here but an int in AddRoomBean. Integer.parseInt("123") converts between them
             * and throws NumberFormatException on non-numeric text.
             */
            private String roomID;
            /**
             * 1 胜，2 平，其他为负
             */
            private int isWin;
            private int addScore;
            private SelfInfoBean selfInfo;
            private OpponentInfoBean opponentInfo;

            public String getRoomID() {
                return roomID;
            }

            /**
             * Uses 1 for a win, while PKQDetailBean.battleResult uses 0, so the two codes cannot
             * be compared directly.
             */
            public int getIsWin() {
                return isWin;
            }

            public int getAddScore() {
                return addScore;
            }

            public SelfInfoBean getSelfInfo() {
                return selfInfo;
            }

            public OpponentInfoBean getOpponentInfo() {
                return opponentInfo;
            }

            public static class SelfInfoBean {
                private int userID;
                /**
                 * Both player infos keep score as a string, unlike the int addScore, so parse it
                 * before doing arithmetic.
                 */
                private String score;

                public int getUserID() {
                    return userID;
                }

                public String getScore() {
                    return score;
                }
            }

            public static class OpponentInfoBean {
                private int userID;
                private String nickName;
                /**
                 * The opponent's avatar field is headerUrl, unlike headUrl in the other PK beans,
                 * so copying between them needs an explicit mapping.
                 */
                private String headerUrl;
                private String score;

                public int getUserID() {
                    return userID;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getHeaderUrl() {
                    return headerUrl;
                }

                public String getScore() {
                    return score;
                }
            }
        }
    }
}

/*
 * Lists message type IDs as decimal strings; interface fields are implicitly public, static and
 * final, so any class can read them without implementing the interface. Being strings, they match
 * only by exact text, so "014" does not equal typeId14.
 */
package app.constants;

/**
 * 消息类型定义接口
 * 
 * 设计：仅包含类型 ID 常量，无方法
 */
public interface MessageTypes {
    static final String typeId14 = "14";
    static final String typeId15 = "15";
    static final String typeId18 = "18";
    static final String typeId23 = "23";
    static final String typeId28 = "28";
    static final String typeId31 = "31";
    static final String typeId32 = "32";
    static final String typeId36 = "36";
    static final String typeId45 = "45";
    static final String typeId46 = "46";
    static final String typeId47 = "47";
    static final String typeId58 = "58";
    static final String typeId1001 = "1001";
    static final String typeId902 = "902";
    static final String typeId903 = "903";
    static final String typeId1000 = "1000";
    static final String typeId8201 = "8201";
    static final String typeId1004 = "1004";
    static final String typeId1005 = "1005";
    static final String typeId1026 = "1026";
}

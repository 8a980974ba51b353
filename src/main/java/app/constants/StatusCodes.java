package app.constants;

/**
 * 状态码配置接口
 * 
 * 设计：仅包含常量定义，无方法
 */
public interface StatusCodes {
    // ========== 内部状态码 ==========
    /** 状态码 1101 */
    public static final int statusCode1101 = 1101;
    /** 状态码 1102 */
    public static final int statusCode1102 = 1102;
    /** 状态码 1103 */
    public static final int statusCode1103 = 1103;
}

package app.protocol;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dev.lei.mode.bean.HostAWBean;

/**
 * 十六进制数据校验和工具
 */
public class HexChecksum {
    
    /**
     * 解析 HostAW 包
     * @param hex 十六进制字符串
     * @return 目前总是返回 null
     */
    public static HostAWBean parseHostAw(String hex) {
        if (StringUtils.isEmpty(hex)) {
            return null;
        }
        switch (hex) {
            default:
                return null;
        }
    }
    
    /**
     * 为十六进制字符串添加校验和
     * @param hex 末字节为校验和占位的十六进制字符串
     * @return 包含校验和的完整字符串
     */
    public static String addChecksum(String hex) {
        // 移除所有空格
        byte[] bytes = ConvertUtils.hexString2Bytes(hex.replaceAll(" ", ""));
        // No bytes, no checksum byte to fill (AirPresenter passes empty frames).
        if (bytes.length == 0) return hex;
        
        // 计算校验和
        byte checksum = 0;
        // This sums every byte but the last, and the byte field wraps so only the sum mod 256 is
        // kept. For 24 06 08 ?? the sum is 32, and the complement CD replaces ??.
        for (int i = 0; i < bytes.length - 1; i++) {
            checksum += bytes[i] & 0xFF;
        }
        
        // 校验和为一的补码
        bytes[bytes.length - 1] = (byte) (checksum ^ 0xFF);
        
        return ConvertUtils.bytes2HexString(bytes);
    }
    
    /**
     * 填充校验和并返回完整数据
     * @param hex 完整的十六进制字符串
     * @return 填充校验和后的字符串
     */
    public static String fillChecksum(String hex) {
        byte[] bytes = ConvertUtils.hexString2Bytes(hex);
        
        // 从第 3 个字节开始计算校验和
        int checksum = 0;
        // This skips the first two bytes. Signed bytes still give the right low byte. Spaces are
        // not stripped here.
        for (int i = 2; i < bytes.length - 1; i++) {
            checksum += bytes[i];
        }
        
        // 校验和为低字节
        bytes[bytes.length - 1] = (byte) (checksum & 0xFF);
        
        return ConvertUtils.bytes2HexString(bytes);
    }
}

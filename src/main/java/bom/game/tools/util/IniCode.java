package bom.game.tools.util;

/**
 * The [UserCustom DeviceProfile] section that sets one picture quality.
 */
public class IniCode {

    /**
     * In the order of the labels 流畅 均衡 高清 HDR高清 超高清 极清.
     */
    public enum Quality {
        SMOOTH, BALANCED, HD, HDR, ULTRA_HD, EXTREME
    }

    public static String qualityCode(Quality quality) {
        int level = quality.ordinal();
        String[] scale = {"0.75", "1.0", "1.25", "1.5", "1.75", "2.0"};
        return "[UserCustom DeviceProfile]\n"
                + "+CVars=r.UserQualitySetting=" + level + "\n"
                + "+CVars=r.PUBGQualityLevel=" + level + "\n"
                + "+CVars=r.MobileHDR=" + (quality.compareTo(Quality.HDR) >= 0 ? 1 : 0) + "\n"
                + "+CVars=r.MobileContentScaleFactor=" + scale[level] + "\n"
                + "+CVars=r.ShadowQuality=" + Math.min(level, 4) + "\n";
    }
}

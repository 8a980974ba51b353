/*
 * Builds 32 provinces in its constructor, links neighbours with Province.addNeighbor, and stores
 * them in a set that findProvince searches by name. All linking happens before registration, and
 * the registry itself adds nothing after the constructor returns. Lookups never return null: a
 * miss returns a fresh blank Province, which callers detect with isValid().
 */
package app.region;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 省份注册表
 * <p>
 * 用于管理省份数据
 */
public class ProvinceRegistry {

    /**
     * 省份注册表
     */
    private final Set<Province> provinces = new HashSet<Province>(32);


    /**
     * 构造函数
     */
    public ProvinceRegistry() {
        // 直辖市
        Province beijing = new Province("北京市", "京");
        Province tianjin = new Province("天津市", "津");
        Province shanghai = new Province("上海市", "沪");
        Province chongqing = new Province("重庆市", "渝");
        // 东北
        Province liaoning = new Province("辽宁省", "辽");
        Province jilin = new Province("吉林省", "吉");
        Province heilongjiang = new Province("黑龙江省", "黑");
        // 华东
        Province jiangsu = new Province("江苏省", "苏");
        Province zhejiang = new Province("浙江省", "浙");
        Province anhui = new Province("安徽省", "皖");
        Province fujian = new Province("福建省", "闽");
        Province jiangxi = new Province("江西省", "赣");
        Province shandong = new Province("山东省", "鲁");
        // 华中
        Province henan = new Province("河南省", "豫");
        Province hubei = new Province("湖北省", "鄂");
        Province hunan = new Province("湖南省", "湘");
        // 华南
        Province guangdong = new Province("广东省", "粤");
        // Full official names are kept, so findProvince("广西") and findProvince("广西省") both match
        // here: the second becomes "广西" once "省" is removed, and that is contained in "广西壮族自治区".
        Province guangxi = new Province("广西壮族自治区", "桂");
        Province hainan = new Province("海南省", "琼");
        // 西南
        Province sichuan = new Province("四川省", "川");
        Province guizhou = new Province("贵州省", "贵");
        Province yunnan = new Province("云南省", "云");
        Province chizang = new Province("西藏自治区", "藏");
        // 西北
        Province shaanxi = new Province("陕西省", "陕");
        Province gansu = new Province("甘肃省", "甘");
        Province qinghai = new Province("青海省", "青");
        Province ningxia = new Province("宁夏回族自治区", "宁");
        Province xinjiang = new Province("新疆维吾尔自治区", "新");
        // HuaBei
        Province hebei = new Province("河北省", "冀");
        Province neimenggu = new Province("内蒙古自治区", "蒙");
        Province shanxi = new Province("山西省", "晋");
        // TW
        Province taiwan = new Province("台湾省", "台");

        // 新疆
        xinjiang.addNeighbor(chizang).addNeighbor(qinghai).addNeighbor(gansu).addNeighbor(neimenggu);
        // 西藏
        chizang.addNeighbor(qinghai).addNeighbor(sichuan).addNeighbor(yunnan);
        // 青海
        qinghai.addNeighbor(gansu).addNeighbor(sichuan).addNeighbor(shanxi);
        // 甘肃
        gansu.addNeighbor(neimenggu).addNeighbor(shaanxi).addNeighbor(sichuan).addNeighbor(chongqing).addNeighbor(ningxia);
        // 宁夏
        ningxia.addNeighbor(shaanxi).addNeighbor(gansu);
        // 内蒙古
        neimenggu.addNeighbor(heilongjiang).addNeighbor(jilin).addNeighbor(liaoning).addNeighbor(hebei).addNeighbor(beijing).addNeighbor(tianjin).addNeighbor(shanxi).addNeighbor(shaanxi).addNeighbor(ningxia);
        // 陕西
        shaanxi.addNeighbor(shanxi).addNeighbor(henan).addNeighbor(hubei).addNeighbor(chongqing).addNeighbor(sichuan);
        // 四川
        sichuan.addNeighbor(yunnan).addNeighbor(guizhou).addNeighbor(chongqing);
        // 云南
        yunnan.addNeighbor(guizhou).addNeighbor(guangxi);
        // 贵州
        guizhou.addNeighbor(hunan).addNeighbor(guangxi).addNeighbor(chongqing).addNeighbor(hubei);
        // 重庆
        chongqing.addNeighbor(hubei).addNeighbor(hunan);
        // 湖北
        hubei.addNeighbor(hunan).addNeighbor(henan).addNeighbor(anhui).addNeighbor(jiangxi);
        // 湖南
        hunan.addNeighbor(jiangxi).addNeighbor(guangxi).addNeighbor(guangdong);
        // 广西
        guangxi.addNeighbor(guangdong).addNeighbor(hainan);
        // 广东
        guangdong.addNeighbor(hainan).addNeighbor(fujian).addNeighbor(jiangxi);
        // 江西
        jiangxi.addNeighbor(fujian).addNeighbor(anhui).addNeighbor(zhejiang);
        // 福建
        fujian.addNeighbor(zhejiang);
        // 浙江
        zhejiang.addNeighbor(shanghai).addNeighbor(anhui).addNeighbor(jiangsu);
        // 安徽
        anhui.addNeighbor(jiangsu).addNeighbor(shanghai).addNeighbor(shandong);
        // 江苏
        jiangsu.addNeighbor(shandong).addNeighbor(shanghai);
        // 山东
        shandong.addNeighbor(hebei).addNeighbor(beijing).addNeighbor(tianjin);
        // 山西
        shanxi.addNeighbor(hebei).addNeighbor(henan);
        // 河北
        hebei.addNeighbor(beijing).addNeighbor(tianjin).addNeighbor(shandong).addNeighbor(liaoning);
        // 北京
        beijing.addNeighbor(tianjin).addNeighbor(liaoning).addNeighbor(shandong);
        // 辽宁
        liaoning.addNeighbor(jilin);
        // 吉林
        jilin.addNeighbor(liaoning).addNeighbor(heilongjiang);

        // The linking order above does not matter, because addNeighbor ignores pairs already
        // linked; for example, jilin.addNeighbor(liaoning) after liaoning.addNeighbor(jilin)
        // changes nothing. taiwan is registered with no neighbours.
        registerAll(
                // 直辖市
                beijing,tianjin, chongqing, shanghai,
                // 东北
                 jilin, liaoning,heilongjiang,
                // 华东
                jiangsu, zhejiang, anhui, fujian, jiangxi, shandong,
                // 华中
                henan, hubei, hunan,
                // 华南
                guangdong, guangxi, hainan,
                // 西南
                sichuan, guizhou, yunnan, chizang,
                // 西北
                shaanxi, gansu, qinghai, ningxia, xinjiang,
                // 华北
                hebei, neimenggu, shanxi,
                // TW
                taiwan
        );
    }

    private void registerAll(Province... items) {
        // The set holds references and Province uses identity equality, so a second Province with
        // the same name would be stored as a separate entry.
        provinces.addAll(Arrays.asList(items));
    }

    /**
     * 按名称查找省份（忽略"省"字），找不到时返回空省份
     */
    public Province findProvince(String name) {
        // Null or empty input yields a new blank Province whose isValid() is false; each call
        // makes a new one, so comparing results by reference cannot detect a miss.
        if (TextUtils.isEmpty(name)) {
            return new Province("", "");
        }
        // replace removes every "省", not only a trailing one, so "广东省" becomes "广东"; input that is
        // just "省" becomes empty, and contains("") is true for every name, so the first province
        // iterated is returned.
        String key = name.replace("省", "");
        // HashSet order is not defined, so when a key matches several names, for example "西"
        // inside 山西省, 陕西省 and 江西省, which one is returned is not fixed.
        for (Province province : provinces) {
            // The match goes one way: the stored name must contain the key, so longer input such
            // as "广东深圳" is not found and falls through to the blank result.
            if (province.name.contains(key)) {
                return province;
            }
        }
        return new Province("", "");
    }
}

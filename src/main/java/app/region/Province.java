/*
 * Stores a province's name and short form with a set of neighbouring provinces; addNeighbor links
 * both sides, and getNeighbors returns a new copy, so changing that copy leaves the stored links
 * alone.
 */
package app.region;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 省份数据容器类
 */
public class Province {

    /**
     * 名称
     */
    public final String name;
    /**
     * 简写
     */
    public final String abbreviation;

    /**
     * 邻省
     */
    private final Set<Province> neighbors = new HashSet<Province>(10);


    /**
     * 构造函数
     */
    public Province(String name, String abbreviation) {
        this.name = name;
        this.abbreviation = abbreviation;
    }

    public Set<Province> getNeighbors() {
        return new HashSet<Province>(neighbors);
    }

    // 校验数据是否合法
    public boolean isValid() {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(abbreviation);
    }


    /**
     * 添加邻省（双向）
     */
    public Province addNeighbor(Province neighbor) {
        // Without equals overridden, membership is by object identity; this check also stops the
        // mutual call after one round trip.
        if (!neighbors.contains(neighbor)) {
            neighbors.add(neighbor);
            neighbor.addNeighbor(this);
        }
        return this;
    }
}

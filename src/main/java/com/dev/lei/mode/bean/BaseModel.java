package com.dev.lei.mode.bean;

import java.io.Serializable;

/**
 * 可放入 Intent 的 bean 的基类
 */
public class BaseModel implements Serializable {
}

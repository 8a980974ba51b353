package com.dev.lei.mode.bean;

public interface TypeParam {
}

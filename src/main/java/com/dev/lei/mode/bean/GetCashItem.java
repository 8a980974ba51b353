package com.dev.lei.mode.bean;

public class GetCashItem {
}

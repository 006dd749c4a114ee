package com.talralio.muslimpintar.net.model;

/**
 * One entry of Fm's "lis" list. Nothing reads its members.
 */
public class Lis {
}

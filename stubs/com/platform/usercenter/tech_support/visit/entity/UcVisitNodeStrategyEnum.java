package com.platform.usercenter.tech_support.visit.entity;

/**
 * Stand-in for the visit-tracking SDK's node strategies; EASY records each node as it is given.
 */
public enum UcVisitNodeStrategyEnum {
    EASY
}

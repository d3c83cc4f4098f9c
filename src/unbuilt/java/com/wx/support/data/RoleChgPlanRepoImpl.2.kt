package com.wx.support.data

private const val TAG = "RoleChange:PlanRepo"
/**
 * Key names carry the class name as prefix, distinct from ALL_ROLE_DETAILS.
 */
private const val ROLE_TRIAL_CHANGE_PLAN = "RoleChgPlanRepoImpl_role_trial"
private const val ALL_ROLE_CHANGE_PLAN = "RoleChgPlanRepoImpl_roles"
private const val DEBUG = false

/*
 * Wraps the receiver's startTrialOfPlan as a function value by delegating to the bound method
 * reference.
 */
package com.wx.support.actor

import com.wx.desktop.core.httpapi.model.RoleChangePlan
import io.reactivex.Completable

class LoadRoleTrialPlanFunction(private val receiver: RoleChangeMgrImpl):
        (RoleChangePlan) -> Completable by receiver::startTrialOfPlan

package com.hihonor.android.view;

/** Stand-in for the Honor ROM's docked-stack listener type. */
public interface IDockedStackListenerEx extends com.huawei.android.view.IDockedStackListenerEx {
}

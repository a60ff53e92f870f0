/*
 * Declares no members, so everything it offers comes from BaseViewModel.
 */
package com.wz.digital.wczd.viewmodel;

public class SettingsActivityViewModel extends BaseViewModel{
}

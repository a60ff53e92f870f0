/*
 * Empty view model that adds nothing to what it inherits from BaseViewModel.
 */
package com.wz.digital.wczd.viewmodel.simplemode;

import com.wz.digital.wczd.viewmodel.BaseViewModel;

public class SimpleMainActivityViewModel extends BaseViewModel {

}

package com.wellebex.gmubase.widget;

import androidx.fragment.app.Fragment;

/**
 * 框架页面中的Fragment基类，参数见bundle_key_gmu_config、bundle_key_gmu_input_params、bundle_key_is_page
 */
public class PageBaseFragment extends Fragment {
}

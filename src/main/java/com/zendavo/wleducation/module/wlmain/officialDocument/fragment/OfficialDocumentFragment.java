/*
 * Binds the fragment to its official-document layout through the base class; init does no setup,
 * so the screen shows only what that layout defines.
 */
package com.zendavo.wleducation.module.wlmain.officialDocument.fragment;

import com.zendavo.wleducation.R;
import com.zendavo.wleducation.base.BaseFragment;
import com.zendavo.wleducation.databinding.FragmentOfficialDocumentBinding;

public class OfficialDocumentFragment extends BaseFragment<FragmentOfficialDocumentBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_official_document;
    }

    @Override
    public void init() {
    }
}

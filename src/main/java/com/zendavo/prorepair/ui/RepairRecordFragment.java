/*
 * Shows the current user's repair records as a paged list and lets a row be marked in place or
 * completed, or its phone number called. sendRequestData fetches pages of 20 keyed by the stored
 * user code and hands the rows to the base class. getListAdapter reads the isPUi argument into a
 * field that both the adapter and init's title choice use. repairHandle changes one row's state
 * only after the server accepts it.
 */
package com.zendavo.prorepair.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.zendavo.prorepair.R;
import com.zendavo.prorepair.adapter.CommonAdapter;
import com.zendavo.prorepair.adapter.RepairRecordAdapter;
import com.zendavo.prorepair.api.ApiService;
import com.zendavo.prorepair.base.BaseEntity;
import com.zendavo.prorepair.base.BaseRecyclerFragment;
import com.zendavo.prorepair.entity.RepairRecordEntity;
import com.zendavo.prorepair.utils.Constants;
import com.zendavo.prorepair.utils.SP_Utils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RepairRecordFragment extends BaseRecyclerFragment<RepairRecordEntity.RepairRecordResult.RepairRecordInner> {
    /**
     * Set only in getListAdapter from the isPUi argument, so init's title check sees false unless
     * the adapter was built first.
     */
    private boolean isPUi;
    /**
     * Kept so repairHandle can redraw a single row after its state changes.
     */
    private CommonAdapter mAdapter;
    /**
     * Held in a field so the dialog's own button lambdas can dismiss it.
     */
    private AlertDialog alertDialog = null;

    @Override
    public void onItemClick(View view, int position) {
        // Clicks are dispatched by the clicked view's id: the two buttons send state codes "2" and
        // "1" to repairHandle, and the phone field asks for confirmation first.
        switch (view.getId()) {
            case R.id.bt_repair_inplace:
                repairHandle(position, "2");
                break;
            case R.id.bt_repair_completed://完工
                repairHandle(position, "1");
                break;
            case R.id.tv_repair_pnumber:
                //拨号
                alertDialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                        .setTitle("拨打电话").setPositiveButton("拨打", (dialog, which) -> {
                            // callPhone is passed along with the CALL_PHONE permission because
                            // ACTION_CALL starts the call directly and requires that permission.
                            processWithPermission(() -> RepairRecordFragment.this.callPhone(list.get(position).getTel()), new String[]{Manifest.permission.CALL_PHONE});
                            alertDialog.dismiss();
                        }).setNegativeButton("取消", (dialog, which) -> alertDialog.dismiss()).show();
                break;
        }

    }

    @Override
    public void init() {
        super.init();
        // The 申请记录 title is used only when the stored isProperty flag is "1" and isPUi is true;
        // any other combination, including a missing flag, falls back to 报修记录.
        if ("1".equals(SP_Utils.getInstance(getActivity()).getString("isProperty", "")) && isPUi) {
            setHeadTitle("申请记录");
        } else {
            setHeadTitle("报修记录");
        }
    }

    @Override
    protected void sendRequestData() {
        // Requests page mCurrentPage with 20 rows, using the stored user code (empty string if
        // none) and a fixed "1" argument.
        ApiService.newInstance(getActivity()).obtainRepairRecord(SP_Utils.getInstance(getActivity()).getString(Constants.USERCODE, ""), "1", mCurrentPage, 20).enqueue(new Callback<RepairRecordEntity>() {
            @Override
            public void onResponse(Call<RepairRecordEntity> call, Response<RepairRecordEntity> response) {
                if (response.isSuccessful()) {
                    // The response arrives asynchronously, so the update is skipped once the
                    // fragment is no longer attached.
                    if (getActivity() == null)
                        return;
                    // Only a body code of 1 delivers rows; any other code is dropped with no
                    // message.
                    if (response.body().getCode() == 1)
                        executeOnLoadDataSuccess(response.body().getData().getRows());
                }
            }

            @Override
            public void onFailure(Call<RepairRecordEntity> call, Throwable t) {
                Toast.makeText(RepairRecordFragment.this.getContext(), "服务器开小差了，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected CommonAdapter<RepairRecordEntity.RepairRecordResult.RepairRecordInner> getListAdapter() {
        // Without arguments isPUi keeps its default of false.
        if (args != null)
            isPUi = args.getBoolean("isPUi",false);
        mAdapter = new RepairRecordAdapter(getContext(), R.layout.item_user_repair_record, list,isPUi);
        return mAdapter;
    }

    public void repairHandle(int position, String s) {
        showLoadingDialog();
        ApiService.newInstance(getContext()).repairHandle(list.get(position).getId(), s).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.isSuccessful()) {
                    // On code 1 the row is patched locally and only that position is redrawn
                    // instead of reloading the page; other codes leave the row unchanged.
                    if (response.body().getCode() == 1) {
                        RepairRecordEntity.RepairRecordResult.RepairRecordInner listBean = list.get(position);
                        if ("2".equals(s))
                            listBean.setState("2");
                        else
                            listBean.setState("1");
                        mAdapter.notifyItemChanged(position);
                    }
                } else
                    // an unsuccessful response carries no parsed body
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_LONG).show();
                // Runs after both branches, so the loading dialog opened at the start is closed on
                // every response.
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissLoadingDialog();
                Toast.makeText(getActivity(), "服务器开小差了，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void callPhone(String mobile) {
        Intent i = new Intent(Intent.ACTION_CALL);
        // The number is put into the tel: URI exactly as stored, with no formatting.
        i.setData(Uri.parse("tel:" + mobile));
        startActivity(i);
    }
}

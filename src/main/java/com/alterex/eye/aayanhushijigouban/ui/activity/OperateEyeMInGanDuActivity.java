/*
 * Runs a contrast-sensitivity test on a BLE-connected chart for each eye. showRow asks the chart
 * for column 0 of a row, and the chart's reply sets the current row, column and expected direction
 * in onChartData. The operator's button press goes to answer, which either records the column and
 * asks for the next one, or moves on to the next row. The fields eye, fromTop2BottomNum,
 * fromLeft2RightNum and rightFangXiang are the state shared by these steps. Confirming copies
 * every recorded row into MinGanDuScreenActivity.right, and the BLE callback is removed again in
 * onDestroy.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.jbgadapter.OperateEyeAdapter;
import com.alterex.eye.aayanhushijigouban.model.OperateBean;
import com.alterex.eye.aayanhushijigouban.utils.APPUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetDataCallback;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 遥控智能液晶视力表做对比敏感度测试：A~E 五行，每行从第 0 列起显示条栅，视力表回报
 * "M" + 行 + "列-方向"（如 "MA3-1"）。答对显示下一列，答错或看不清则记下该行成绩并换下一行。
 * 完成后把左右眼各行成绩写回 MinGanDuScreenActivity.right。
 */
public class OperateEyeMInGanDuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The index into this array is also the grid position and the column index in results.
     */
    private static final String[] ROWS = {"A", "B", "C", "D", "E"};
    private final List<OperateBean> list = new ArrayList<>();
    private OperateEyeAdapter adapter;
    private ImageView iv_next_e;
    private TextView tv_mingandu_results;
    //每眼每行看清的最后一列，[0]右眼 [1]左眼
    private final String[][] results = {{"", "", "", "", ""}, {"", "", "", "", ""}};
    /**
     * Tab position: 0 for the right eye, 1 for the left eye; it selects the row of results.
     */
    private int eye = 0;
    /**
     * Current row and column; showRow sets them, and each chart reply overwrites them.
     */
    private int fromTop2BottomNum = 0;
    private int fromLeft2RightNum = 0;
    /**
     * Expected direction as last reported by the chart; answer compares the pressed button with
     * it.
     */
    private int rightFangXiang = 0; //0:right,1:left,2:top,3:empty

    private final GetDataCallback callback = new GetDataCallback() {
        @Override
        public void onGetData(String devName, final byte[] data) {
            // onChartData changes an ImageView, so the reply is handed to the UI thread; the bytes
            // are decoded with the platform default charset.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onChartData(new String(data));
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_eye_min_gan_du);
        iv_next_e = findViewById(R.id.iv_next_e);
        tv_mingandu_results = findViewById(R.id.tv_mingandu_results);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.text_true).setOnClickListener(this);
        findViewById(R.id.choose_top_mingandu).setOnClickListener(this);
        findViewById(R.id.choose_left_mingandu).setOnClickListener(this);
        findViewById(R.id.choose_right_mingandu).setOnClickListener(this);
        findViewById(R.id.choose_bottom_empty_mingandu).setOnClickListener(this);
        findViewById(R.id.no_see_mingandu).setOnClickListener(this);

        for (String row : ROWS) {
            OperateBean item = new OperateBean();
            item.setCheckType(false);
            item.setEyeNum(row);
            item.setSmallEyeNum(row);
            list.add(item);
        }
        GridView recycler_eye = findViewById(R.id.recycler_eye);
        adapter = new OperateEyeAdapter(list, this, "1");
        recycler_eye.setAdapter(adapter);
        // Tapping a letter restarts that row at column 0 without clearing its recorded result.
        recycler_eye.setOnItemClickListener((parent, view, position, id) -> showRow(position));

        TabLayout tabLayout = findViewById(R.id.tab);
        tabLayout.addTab(tabLayout.newTab().setText("右眼"));
        tabLayout.addTab(tabLayout.newTab().setText("左眼"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching eyes restarts at row A; results already stored for the other eye are
                // kept.
                eye = tab.getPosition();
                showRow(0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Replaces the BLE data callback for as long as this screen exists; onDestroy sets it back
        // to null.
        EApplication.getInstance().getmBle().setDataCallback(callback);
        showRow(0);
    }

    /**
     * 让视力表显示第 row 行第 0 列
     */
    private void showRow(int row) {
        fromTop2BottomNum = row;
        fromLeft2RightNum = 0;
        adapter.changeSelected(row);
        // For example, showRow(2) sends "KMC0" and shows the result line for the current eye.
        send("KM" + ROWS[row] + "0");
        showResults();
    }

    private void send(String command) {
        // The command text is hex-encoded before sending; the return value is only logged, and a
        // failed send is not retried.
        boolean send = EApplication.getInstance().getmBle().sendByBLE(APPUtil.stringToHexString(command));
        KLog.i("mingandu", command + " 发送" + send);
    }

    private void onChartData(String result) {
        KLog.i("mingandu", "收到" + result);
        // Replies must start with "M" and have at least five characters, for example "MA3-1".
        if (!result.startsWith("M") || result.length() < 5) {
            return;
        }
        // The letter at index 1 selects the row; an unknown letter keeps the previous row.
        for (int i = 0; i < ROWS.length; i++) {
            if (result.substring(1, 2).equals(ROWS[i])) {
                fromTop2BottomNum = i;
            }
        }
        // Only three characters are taken, so a single-digit column is expected: "MA3-1" gives
        // "3-1", that is column 3 and direction 1, while "MA12-1" gives "12-", which splits into
        // one part and is dropped.
        String[] positions = result.substring(2, 5).split("-");
        if (positions.length != 2) {
            return;
        }
        fromLeft2RightNum = Integer.parseInt(positions[0]);
        rightFangXiang = Integer.parseInt(positions[1]);
        // The array index equals the direction code, and a code outside 0 to 3 leaves the image
        // unchanged.
        int[] pics = {R.mipmap.ic_mingan_right, R.mipmap.ic_mingan_left, R.mipmap.ic_mingan_top, R.mipmap.ic_mingan_empty};
        if (rightFangXiang >= 0 && rightFangXiang < pics.length) {
            iv_next_e.setImageResource(pics[rightFangXiang]);
        }
    }

    /**
     * 方向编号同视力表：0 右、1 左、2 上、3 空白，4 为看不清（总算答错）
     */
    private void answer(int direction) {
        if (direction == rightFangXiang) {
            MediaUtil.getInstance(this).play(R.raw.sight_correct);
            // A correct answer records the column just seen; for example, row B at column 3 stores
            // "3" and then requests "KMB4".
            results[eye][fromTop2BottomNum] = String.valueOf(fromLeft2RightNum);
            send("KM" + ROWS[fromTop2BottomNum] + (fromLeft2RightNum + 1));
        } else {
            MediaUtil.getInstance(this).play(R.raw.sight_fault);
            // A wrong or "cannot see" answer on the last row sends nothing, so row E stays current
            // and keeps its last recorded column.
            if (fromTop2BottomNum < ROWS.length - 1) {
                showRow(fromTop2BottomNum + 1);
            }
        }
        showResults();
    }

    private void showResults() {
        // The result line for the current eye looks like "右眼：A 3  B   C ...", where a blank
        // follows any row not yet passed.
        StringBuilder sb = new StringBuilder(eye == 0 ? "右眼：" : "左眼：");
        for (int i = 0; i < ROWS.length; i++) {
            sb.append(ROWS[i]).append(" ").append(results[eye][i]).append("  ");
        }
        tv_mingandu_results.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.choose_right_mingandu:
                answer(0);
                break;
            case R.id.choose_left_mingandu:
                answer(1);
                break;
            case R.id.choose_top_mingandu:
                answer(2);
                break;
            case R.id.choose_bottom_empty_mingandu:
                answer(3);
                break;
            case R.id.no_see_mingandu:
                answer(4);
                break;
            case R.id.text_true:
                //测得的行才覆盖原来的值
                String[] right = results[0];
                String[] left = results[1];
                // Both eyes are written into the same object: results[0] goes to the *Right
                // setters and results[1] to the *Left setters.
                if (!right[0].isEmpty()) MinGanDuScreenActivity.right.setaRight(right[0]);
                if (!right[1].isEmpty()) MinGanDuScreenActivity.right.setbRight(right[1]);
                if (!right[2].isEmpty()) MinGanDuScreenActivity.right.setcRight(right[2]);
                if (!right[3].isEmpty()) MinGanDuScreenActivity.right.setdRight(right[3]);
                if (!right[4].isEmpty()) MinGanDuScreenActivity.right.seteRight(right[4]);
                if (!left[0].isEmpty()) MinGanDuScreenActivity.right.setaLeft(left[0]);
                if (!left[1].isEmpty()) MinGanDuScreenActivity.right.setbLeft(left[1]);
                if (!left[2].isEmpty()) MinGanDuScreenActivity.right.setcLeft(left[2]);
                if (!left[3].isEmpty()) MinGanDuScreenActivity.right.setdLeft(left[3]);
                if (!left[4].isEmpty()) MinGanDuScreenActivity.right.seteLeft(left[4]);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the callback so that chart replies no longer reach this destroyed activity.
        EApplication.getInstance().getmBle().setDataCallback(null);
    }
}

/*
 * Shows and edits a game's sensitivity settings stored in a save file under the section
 * SettingConfig_C. The user picks a category from mItems in a bottom sheet. getKeys or getKeys2
 * turns that category into setting keys, and loadLowValue reads them on a worker thread and fills
 * the recycler through mSensitivityAdapter. The floating button calls setValue, which writes back
 * only the rows the user changed. Values appear as whole numbers 100 times the stored number, and
 * each background step shows a loadDialog sheet that is dismissed on the UI thread.
 */
package bom.game.tools.activity.normal;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import bom.game.tools.App;
import bom.game.tools.Path;
import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.adapter.normal.SensitivityAdapter;
import bom.game.tools.adapter.normal.SensitivitySelectAdapter;
import bom.game.tools.databinding.ActivitySensitivityBinding;
import bom.game.tools.databinding.SheetSensitivitySelectBinding;
import bom.game.tools.item.SensitivityItem;
import bom.game.tools.util.SavUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SensitivityActivity extends BaseAppCompatActivity {

    private ActivitySensitivityBinding mBinding;
    /**
     * Category names offered in the picker; on the non-matching package path the startup read may
     * remove up to three of the five initial entries.
     */
    private List<String> mItems;
    /**
     * Created by the first successful loadLowValue and reused after that; setValue treats null as
     * no category loaded yet.
     */
    private SensitivityAdapter mSensitivityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySensitivityBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mBinding.fabOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setValue();
            }
        });

        mItems = new ArrayList<>();
        mItems.add("自由镜头灵敏度");
        mItems.add("镜头灵敏度");
        mItems.add("开火镜头灵敏度");
        mItems.add("陀螺仪灵敏度");
        mItems.add("开火陀螺仪灵敏度");

        // For any package other than the one named here, a hint view is shown and three flags are
        // read from the save to decide which categories to drop from mItems.
        if (!App.getGamePackageName().equals("com.tencent.tmgp.pubgmhd")) {
            mBinding.tvPubgPs.setVisibility(View.VISIBLE);
            BottomSheetDialog sheetDialog = loadDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Seeded with default values; after sav returns true the same map entries are
                    // read back below to decide the removals.
                    Map<String, Object> map = new ArrayMap<>();
                    map.put("bFireGyroSenUseGryo", true);
                    map.put("bFireCamSenUseCam", true);
                    map.put("Gyroscope", 0);
                    boolean sav = SavUtils.sav(String.format(Path.ACTIVE_SAV.get(), App.getGamePackageName()), "SettingConfig_C", map, true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!sav) {
                                tw("数据适配异常");
                            } else {
                                // Each true fire flag drops its fire category, and a Gyroscope of
                                // 0 drops the gyroscope category; e.g. if the map still holds
                                // true, true, 0, only 自由镜头灵敏度 and 镜头灵敏度 remain.
                                Boolean bFireGyroSenUseGryo = (Boolean) map.get("bFireGyroSenUseGryo");
                                if (bFireGyroSenUseGryo)
                                    mItems.remove("开火陀螺仪灵敏度");
                                Boolean bFireCamSenUseCam = (Boolean) map.get("bFireCamSenUseCam");
                                if (bFireCamSenUseCam)
                                    mItems.remove("开火镜头灵敏度");
                                Integer gyroscope = (Integer) map.get("Gyroscope");
                                if (gyroscope == 0)
                                    mItems.remove("陀螺仪灵敏度");
                            }
                            // Dismissed on both branches so the loading sheet closes whether or
                            // not the read succeeded.
                            sheetDialog.dismiss();
                        }
                    });
                }
            }).start();
        } else {
            mBinding.tvPubgPs.setVisibility(View.GONE);
        }

        mBinding.rvSensitivity.setLayoutManager(new LinearLayoutManager(SensitivityActivity.this));

        mBinding.linThisSensitivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshot of mItems at tap time, so removals from the startup read appear only if
                // they finished before the tap.
                String[] strings = mItems.toArray(new String[0]);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(SensitivityActivity.this);
                SheetSensitivitySelectBinding binding = SheetSensitivitySelectBinding.inflate(getLayoutInflater());
                bottomSheetDialog.setContentView(binding.getRoot());
                bottomSheetDialog.show();
                binding.rvSelectSensitivity.setLayoutManager(new LinearLayoutManager(SensitivityActivity.this));
                binding.rvSelectSensitivity.setAdapter(new SensitivitySelectAdapter(SensitivityActivity.this, strings, new SensitivitySelectAdapter.OnClick() {
                    @Override
                    public void onClick(String name) {
                        // Stays empty for any package other than the two matched below, so
                        // loadLowValue then puts nothing in its map and the list shows no rows.
                        String[] keys = new String[0];
                        if (App.getGamePackageName().equals("com.tencent.tmgp.pubgmhd")) {
                            keys = getKeys(name);
                        } else if (App.getGamePackageName().equals("com.tencent.ig")) {
                            keys = getKeys2(name);
                        }
                        loadLowValue(keys);
                        mBinding.tvThisSensitivity.setText(name);
                        bottomSheetDialog.dismiss();
                    }
                }));
                binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Maps a category name to its key prefix; any name not listed, including 开火陀螺仪灵敏度, keeps the
     * FireGyroscope default, and getKeys never passes 自由镜头灵敏度 here.
     */
    private String getStart(String type) {
        String start = "FireGyroscope";
        switch (type) {
            case "陀螺仪灵敏度":
                start = "Gyroscope";
                break;
            case "镜头灵敏度":
                start = "CamLens";
                break;
            case "开火镜头灵敏度":
                start = "FireCamLens";
                break;
        }
        return start;
    }

    /**
     * Builds the setting keys for one category. The free-look category uses three fixed keys with
     * no prefix; every other category gets eight scope suffixes prefixed by getStart. Index 1 is
     * respelled with FP except for the fire-gyroscope category, e.g. 镜头灵敏度 gives
     * CamLensSenNoneSniperFP while 开火陀螺仪灵敏度 gives FireGyroscopeSenNoneSniperFp.
     */
    private String[] getKeys(String name) {
        String[] keys = new String[]{"VehicleEye", "ParachuteEye", "CamFpFreeEye"};
        if (!name.equals("自由镜头灵敏度")) {
            keys = new String[]{
                    "SenNoneSniper", "SenNoneSniperFp",
                    "SenRedDotSniper", "Sen2XSniper", "Sen3XSniper", "Sen4XSniper", "Sen6XSniper", "Sen8XSniper"
            };
            String start = getStart(name);
            for (int i = 0; i < keys.length; i++) {
                keys[i] = start + keys[i];
                if (i == 1 && !name.equals("开火陀螺仪灵敏度")) {
                    keys[i] = keys[i].replace("SenNoneSniperFp", "SenNoneSniperFP");
                }
            }
        }
        return keys;
    }

    /**
     * Produces the same keys as getKeys for the same name; the picker chooses between the two by
     * package name, so one key scheme can change without touching the other.
     */
    private String[] getKeys2(String name) {
        String[] keys = new String[]{"VehicleEye", "ParachuteEye", "CamFpFreeEye"};
        if (!name.equals("自由镜头灵敏度")) {
            keys = new String[]{
                    "SenNoneSniper", "SenNoneSniperFp",
                    "SenRedDotSniper", "Sen2XSniper", "Sen3XSniper", "Sen4XSniper", "Sen6XSniper", "Sen8XSniper"
            };
            String start = getStart(name);
            for (int i = 0; i < keys.length; i++) {
                keys[i] = start + keys[i];
                if (i == 1 && !name.equals("开火陀螺仪灵敏度")) {
                    keys[i] = keys[i].replace("SenNoneSniperFp", "SenNoneSniperFP");
                }
            }
        }
        return keys;
    }

    /**
     * Reads the current value of each key and shows them as rows. Each key goes into the map with
     * a placeholder 0 beside a SensitivityItem titled by getTitle, and after sav the map values
     * are matched back to the items by key. Both value and lowValue get the number read, so
     * setValue can spot an edited row by value differing from lowValue.
     */
    private void loadLowValue(String[] keys) {
        BottomSheetDialog sheetDialog = loadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SensitivityItem> lowValues = new ArrayList<>();
                Map<String, Object> map = new ArrayMap<>();
                for (String key : keys) {
                    lowValues.add(new SensitivityItem(getTitle(key), key));
                    map.put(key, 0);
                }
                boolean sav = SavUtils.sav(String.format(Path.ACTIVE_SAV.get(), App.getGamePackageName()), "SettingConfig_C", map, true);
                // On failure the shown list is left as it was and only the loading sheet is
                // closed.
                if (!sav) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tw("数据适配异常");
                            sheetDialog.dismiss();
                        }
                    });
                    return;
                }
                // Matches each entry to its item by key; the break stops at the first match, and
                // getKeys yields distinct keys, so each item gets at most one value.
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    for (int i = 0; i < lowValues.size(); i++) {
                        SensitivityItem sensitivityItem = lowValues.get(i);
                        if (sensitivityItem.getKey().equals(entry.getKey())) {
                            int value = 0;
                            // Stored values are scaled by 100 and rounded to whole numbers. A float
                            // 0.85 becomes 85, and an Integer 1 becomes 100. Any other type stays
                            // 0.
                            if (entry.getValue() instanceof Float) {
                                value = Math.round((float) entry.getValue() * 100);
                            } else if (entry.getValue() instanceof Integer) {
                                value = (int) entry.getValue() * 100;
                            }
                            sensitivityItem.setValue(value);
                            sensitivityItem.setLowValue(value);
                            break;
                        }
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is built once and later only handed new data, so loading
                        // another category replaces the previous rows.
                        if (mSensitivityAdapter == null) {
                            mSensitivityAdapter = new SensitivityAdapter(SensitivityActivity.this, lowValues);
                            mBinding.rvSensitivity.setAdapter(mSensitivityAdapter);
                        } else {
                            mSensitivityAdapter.setData(lowValues);
                        }
                        sheetDialog.dismiss();
                    }
                });
            }
        }).start();
    }

    /**
     * Writes back only rows whose value differs from the loaded lowValue and is not 0, dividing by
     * 100 to restore the stored float, e.g. 85 becomes 0.85. If no category has been loaded yet it
     * shows a toast and returns without starting a thread.
     */
    private void setValue() {
        if (mSensitivityAdapter == null) {
            tw("未选择灵敏度");
            return;
        }
        BottomSheetDialog sheetDialog = loadDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SensitivityItem> data = mSensitivityAdapter.getData();
                Map<String, Object> map = new ArrayMap<>();
                // For this package one fixed extra entry is written, and each changed key is also
                // written again under the same name with _0 appended.
                if (App.getGamePackageName().equals("com.tencent.ig")) {
                    map.put("CameraLensSensibility", 4);
                }
                for (int i = 0; i < data.size(); i++) {
                    SensitivityItem sensitivityItem = data.get(i);
                    int value = sensitivityItem.getValue();
                    if (value == sensitivityItem.getLowValue() || value == 0) continue;
                    float fValue = sensitivityItem.getValue() / 100f;
                    map.put(sensitivityItem.getKey(), fValue);
                    if (App.getGamePackageName().equals("com.tencent.ig")) {
                        map.put(sensitivityItem.getKey() + "_0", fValue);
                    }
                }
                // all counts the entries meant to change, leaving out the fixed extra entry; e.g.
                // two changed rows there give 2 keys + 2 _0 copies + 1 = 5 entries, so all is 4.
                int all = map.size();
                if (App.getGamePackageName().equals("com.tencent.ig")) {
                    all = all - 1;
                }
                // When nothing changed, sav is skipped, even though the map can still hold the
                // fixed extra entry.
                if (all != 0) {
                    boolean sav = SavUtils.sav(String.format(Path.ACTIVE_SAV.get(), App.getGamePackageName()), "SettingConfig_C", map, false);
                    int finalAll = all;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sheetDialog.dismiss();
                            if (sav) {
                                // The count shown is finalAll minus the map's size after sav
                                // returns, so it depends on which entries sav leaves in the map.
                                tw("成功->配置灵敏度 " + (finalAll - map.size()) + "/" + finalAll + " 个！");
                            } else {
                                tw("失败->配置灵敏度 " + (finalAll - map.size()) + "/" + finalAll + " 个！");
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sheetDialog.dismiss();
                            tw("未更改任何灵敏度");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Maps a key to its display title. The three free-look keys and their _0 copies match exactly,
     * and other keys match by substring. The SenNoneSniperF test must stay before SenNoneSniper,
     * because SenNoneSniper also matches the first-person keys. Keys that match nothing get an
     * empty title.
     */
    private String getTitle(String key) {
        String title = "";
        switch (key) {
            case "VehicleEye":
            case "VehicleEye_0":
                title = "第三人称人物、载具状态自由镜头（小眼睛）";
                break;
            case "ParachuteEye":
            case "ParachuteEye_0":
                title = "跳伞状态自由镜头（小眼睛）";
                break;
            case "CamFpFreeEye":
            case "CamFpFreeEye_0":
                title = "第一人称人物自由镜头（小眼睛）";
                break;
            default:
                if (key.contains("SenNoneSniperF")) {
                    title = "第一人称不开镜";
                } else if (key.contains("SenNoneSniper")) {
                    title = "第三人称不开镜";
                } else if (key.contains("SenRedDotSniper")) {
                    title = "红点、全息、机瞄、侧面瞄准镜";
                } else if (key.contains("Sen2XSniper")) {
                    title = "2倍镜、Win94、P90";
                } else if (key.contains("Sen3XSniper")) {
                    title = "3倍镜";
                } else if (key.contains("Sen4XSniper")) {
                    title = "4倍镜、VSS";
                } else if (key.contains("Sen6XSniper")) {
                    title = "6倍镜";
                } else if (key.contains("Sen8XSniper")) {
                    title = "8倍镜、战术瞄准镜";
                }
                break;
        }
        return title;
    }
}

/*
 * Checks the save file for a SettingConfig_C section through SavUtils before showing anything,
 * then lists its properties with SavEditAdapter. The adapter writes edits straight into the same
 * items list, and saving hands that list back to SavUtils.setSavEditor.
 */
package bom.game.tools.activity.normal;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.adapter.normal.SavEditAdapter;
import bom.game.tools.databinding.ActivitySavEditBinding;
import bom.game.tools.item.SavEditorItem;
import bom.game.tools.util.SavUtils;

import java.util.List;

/**
 * Lists the SettingConfig_C properties of a save file (extra fileSav); Int, Float and Bool values
 * can be edited and saved.
 */
public class SavEditActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySavEditBinding binding = ActivitySavEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        String fileSav = getIntent().getStringExtra("fileSav");
        // A failed check leaves its reason in SavUtils.msgError, which the toast shows before the
        // screen closes.
        if (fileSav == null || !SavUtils.savCheck(fileSav, "SettingConfig_C")) {
            tw("读取失败：" + SavUtils.msgError);
            finish();
            return;
        }
        List<SavEditorItem> items = SavUtils.getSavEditor(fileSav, "SettingConfig_C");
        binding.rvSav.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSav.setAdapter(new SavEditAdapter(this, items));
        binding.ivSave.setOnClickListener(v -> {
            // A value text that does not parse as its number type makes setSavEditor throw
            // NumberFormatException. It is caught below and shown as a toast, so the screen stays
            // open.
            try {
                tw(SavUtils.setSavEditor(fileSav, "SettingConfig_C", items) ? "保存成功" : "保存失败：" + SavUtils.msgError);
            } catch (NumberFormatException e) {
                tw("数值格式错误");
            }
        });
    }
}

package bom.game.tools.util;

import android.app.Activity;
import android.widget.Toast;

import com.exclusive.order.ultra.file.UltraFile;

public class Utils {

    /**
     * After a confirm, deletes the file so that the game writes a fresh one at its next start.
     */
    public static void repairFile(Activity activity, String path) {
        ShowDialogAlert showDialogAlert = new ShowDialogAlert(activity);
        showDialogAlert.setTitle("文件修复");
        showDialogAlert.setMassage("将删除 " + path.substring(path.lastIndexOf('/') + 1) + "，游戏下次启动时会重新生成");
        showDialogAlert.setDefineButton("确定", v -> {
            showDialogAlert.dismiss();
            boolean done = UltraFile.file(path).delete();
            Toast.makeText(activity, done ? "修复成功" : "修复失败：文件不存在或无权限", Toast.LENGTH_SHORT).show();
        });
        showDialogAlert.setCancelButton("取消", v -> showDialogAlert.dismiss());
        showDialogAlert.show();
    }
}

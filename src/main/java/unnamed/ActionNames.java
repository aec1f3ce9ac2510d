/*
 * String names for actions; the single entry here labels the app download action.
 */
package unnamed;

// 下载行为
public interface ActionNames {

    interface DownloadActions {
        String DOWNLOAD_APP = "download_app";
    }
}

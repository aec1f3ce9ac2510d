/*
 * Holds local ad position configs as items, each convertible to an AdState, plus enabled and
 * refreshing flags.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

public class LocalConfigListState {
    public boolean enabled = false;
    public List<Item> items;
    public boolean refreshing = false;

    public static class Item {
        public int adPositionType;
        public List<String> adIdList;
        public PositionConfigBean config;

        /**
         * Fills the state from config, then writes adPositionType onto that same config object, so
         * the item's config is changed; config must be non-null.
         */
        public AdState toAdState(boolean localConfig) {
            AdState adState = new AdState();
            adState.applyConfig(this.config);
            this.config.setAdPositionType(this.adPositionType);
            adState.isLocalConfig = localConfig;
            return adState;
        }

        @Override
        public String toString() {
            return "LocalConfigListState.Item(config=" + this.config + ", adPositionType=" + this.adPositionType + ", adIdList=" + this.adIdList + ")";
        }
    }
}

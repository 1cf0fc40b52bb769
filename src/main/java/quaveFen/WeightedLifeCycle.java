package quaveFen;

public class WeightedLifeCycle extends AdItem {




    @Override
    public void setStatus(int maxWeight) {

        // Math.max keeps status from moving backwards; each event only raises it to at least its
        // own level.
        this.status = Math.max(this.status, 3);

        if (this.enabled) {
            // First enabled call starts priority at maxWeight, with a floor of 1, so a zero
            // maxWeight still gives 1.
            if (this.priority == 0) {
                this.priority = maxWeight;
                if (this.priority == 0) {
                    this.priority += 1;
                }
            } else {
                this.priority += 1;
            }
        }
        // adState is decremented but never below zero.
        if (this.adState > 0) {
            this.adState--;
        }
        DiscoveryLog.info("AdLifeCycle onDisplay:mWeight=" + priority + "|maxweight=" + maxWeight + "|mRemainDisplayCount=" + adState);
        loadTime = System.currentTimeMillis();
    }

    @Override
    public void onLoad() {
        this.status = Math.max(this.status, 10);

    }

    @Override
    public void onShow() {
        this.status = Math.max(this.status, 4);

        if (this.enabled) {
            // Each show adds 2 to priority when enabled, against 1 per call in setStatus.
            this.priority += 2;
        }
        // errorCode counts down and stops at zero.
        if (this.errorCode > 0) {
            this.errorCode--;
        }
        DiscoveryLog.info("AdLifeCycle onClick:mWeight=" + priority + "|mRemainClickCount=" + errorCode);
    }

    @Override
    public void onClick() {
        this.status = Math.max(this.status, 6);

    }

    @Override
    public void onClose() {
        this.status = Math.max(this.status, 9);
        this.resetExpireTime();
    }

    @Override
    public void onError() {
        this.status = Math.max(this.status, 2);
    }

    @Override
    public void onDestroy() {
        this.status = Math.max(this.status, 5);
    }
}

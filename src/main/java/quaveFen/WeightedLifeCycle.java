package quaveFen;

public class WeightedLifeCycle extends AdItem {




    @Override
    public void onDisplay(int maxWeight) {

        // Math.max keeps status from moving backwards; each event only raises it to at least its
        // own level.
        this.status = Math.max(this.status, 3);

        if (this.enabled) {
            // First enabled call starts weight at maxWeight, with a floor of 1, so a zero
            // maxWeight still gives 1.
            if (this.weight == 0) {
                this.weight = maxWeight;
                if (this.weight == 0) {
                    this.weight += 1;
                }
            } else {
                this.weight += 1;
            }
        }
        // remainDisplayCount is decremented but never below zero.
        if (this.remainDisplayCount > 0) {
            this.remainDisplayCount--;
        }
        DiscoveryLog.info("AdLifeCycle onDisplay:mWeight=" + weight + "|maxweight=" + maxWeight + "|mRemainDisplayCount=" + remainDisplayCount);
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
            // Each show adds 2 to weight when enabled, against 1 per call in onDisplay.
            this.weight += 2;
        }
        // remainClickCount counts down and stops at zero.
        if (this.remainClickCount > 0) {
            this.remainClickCount--;
        }
        DiscoveryLog.info("AdLifeCycle onClick:mWeight=" + weight + "|mRemainClickCount=" + remainClickCount);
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

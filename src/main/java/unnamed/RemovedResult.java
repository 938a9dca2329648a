package unnamed;

final class RemovedResult {
    public final Payload value;

    public RemovedResult(Payload payload) {
        this.value = payload;
    }

    @Override
    public String toString() {
        return "Removed[" + value + "]";
    }
}

package unnamed;

public interface BooleanStateSource extends StateSource {
    public interface Callback2 {
        void onStateChanged(boolean b);
    }
}

package cn.net.welnotro.base;

/**
 * mvp模式中的View层接口
 */
public interface MvpView {
}

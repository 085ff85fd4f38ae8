package cn.net.welnotro.retrofit;

/**
 * 视频下载服务器的接口(DownloadRetrofitFactory 创建);代码里还没有调用它的请求。
 */
public interface APIXiEr {
}

package com.velnevik.net.download;

/**
 * 一次下载的信息
 */
public class DownloadInfo {

	/** 下载地址 */
	public String url;

	/** 保存路径（下载完成后的文件） */
	public String finalPath;

	/** 下载中的临时文件 */
	public String tempPath;

	/** 保存下载进度的配置文件 */
	public String configPath;

	/** 文件名 */
	public String fileName;

	/** 状态：1 开始，2 下载中，3 完成 */
	public int status;

	/** 为false时停止下载 */
	public boolean isLife = true;

	/** 已下载长度 */
	public long downloadLength;

	/** 文件总长度 */
	public long contentLength;
}

/*
 * Extracts a zip archive into a folder and packs a file or folder tree into a zip. unzip opens the
 * archive and creates the target folder if needed. It then checks each entry's canonical path
 * against that folder and passes the entry to extractEntry, which makes directories or streams
 * file data through writeStream. unzipSafely turns any failure into a false result. zip,
 * zipExcluding and zipWithLevel open the output file and hand off to the recursive addToZip, which
 * names entries relative to the source's parent and skips excluded paths. Packing errors are
 * logged and not thrown to the caller.
 */
package com.wx.desktop.core.zip;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import common.core.log.util.LogUtil2;

/**
 * Unzip and zip helpers. Entry names are used as decoded and encoded by the zip classes in both
 * directions.
 */
public class ZipUtils {
    /**
     * Writes one entry under rootPath, first turning backslashes in the entry name into slashes,
     * so "a\b.txt" lands as b.txt in subfolder a. A directory entry may resolve to rootPath
     * itself, but a file entry must resolve strictly inside it. An entry that resolves outside is
     * logged and skipped. IO errors are logged and rethrown to unzip.
     */
    private static void extractEntry(String rootPath, ZipFile zipFile, ZipEntry zipEntry) throws IOException {
        try (InputStream inputStream = zipFile.getInputStream(zipEntry)) {
            String path = rootPath + File.separator + zipEntry.getName().replace("\\", "/");
            String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            if (zipEntry.isDirectory()) { //文件夹类型,则创建目录
                File file = new File(path);
                String canonicalPath = file.getCanonicalPath();
                if (!canonicalPath.startsWith(rootPrefix) && !canonicalPath.equals(rootPath)) {
                    LogUtil2.error("ZipUtils", "createFile ："+canonicalPath +" 存放文件失败 ------------- 目录不正确 : "+rootPath);
                    return;
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else { // 文件:先创建父目录,再写入内容
                File file = new File(path);
                File parentDir = file.getParentFile();
                String canonicalPath = file.getCanonicalPath();
                if (canonicalPath.startsWith(rootPrefix)) {
                    // Parent folders are created on demand because an archive need not list
                    // directory entries before the files inside them.
                    if (!parentDir.exists()) {
                        parentDir.mkdirs();
                    }
                    // A failed createNewFile is only logged, and writeStream still opens the file.
                    // An existing file is truncated and overwritten.
                    if (!file.exists()) {
                        if(!file.createNewFile()){
                            LogUtil2.error("ZipUtils", "ERROR upZipFile createNewFile failed:" + file.getAbsolutePath());
                        }
                    }
                    writeStream(inputStream, file); //写入文件
                } else {
                    LogUtil2.error("ZipUtils",
                                "createFile ：" + canonicalPath
                                + " 存放文件失败 ------------- 目录不正确 : " + rootPath);
                }
            }
        } catch (Exception e) {
            LogUtil2.error("ZipUtils","createFile = "+e);
            throw e;
        }
    }

    //按照原来的文件层含目录结构解压到指定文件夹下
    public static void unzip(File zipFile, String folderPath) throws IOException {
        // Throws IOException when the target folder cannot be created or when reading fails.
        // Throws SecurityException at the first entry that resolves outside folderPath. In both
        // cases, entries extracted before the failure stay on disk.
        LogUtil2.debug("ZipUtils", "unzip called with: zipFile = [" + zipFile + "], folderPath = [" + folderPath + "]");
        try (ZipFile file = new ZipFile(zipFile)) {
            // 目标目录
            File desDir = new File(folderPath);
            if (!desDir.exists()) {
                boolean mkdirSuccess = desDir.mkdirs();    // 创建目标目录
                if (!mkdirSuccess) {
                    throw new IOException("unzip: can't create dir" + desDir);
                }
            }
            LogUtil2.info("ZipUtils", "upzip:"+zipFile +" 解压目录 : " + folderPath);
            // entries must stay inside the target folder, not in a sibling sharing its name prefix
            String rootPrefix = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
            // Each entry is checked before extraction. With folderPath "/data/res", the name
            // "../x" resolves to "/data/x", fails the prefix "/data/res/" and aborts the whole
            // unzip.
            for (Enumeration<? extends ZipEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File tmpFile = new File(folderPath, entry.getName());
                String canonicalPath = tmpFile.getCanonicalPath();
                if (!canonicalPath.startsWith(rootPrefix) && !canonicalPath.equals(folderPath)) {
                    LogUtil2.error("ZipUtils", "canonicalPath ："+canonicalPath+" 解压文件失败 ------------- 目录不正确 : "+folderPath);
                    throw new SecurityException("压缩文件内部目录异常");
                }
                extractEntry(folderPath, file, entry);
            }
            LogUtil2.info("ZipUtils", "unzip done.");
        } catch (Exception err) {
            LogUtil2.errorWithCause("ZipUtils", "unzip:"+zipFile, err);
            throw err;
        }
    }

    //按照原来的文件层含目录结构解压到指定文件夹下
    public static boolean unzipSafely(File zipFile, String folderPath) {
        // For callers that only need success or failure. Returns true once every entry has been
        // processed, and false after any exception, including the path check's SecurityException.
        // Partial output is left in place.
        try {
            unzip(zipFile, folderPath);
            return true;
        }catch (Exception err) {
            LogUtil2.errorWithCause("ZipUtils", "upZipFile: ", err);
            return false;
        }
    }

    // 写入文件
    private static void writeStream(InputStream is, File file) throws IOException {
        // Copies the stream into the file through a 1 MiB buffer until read returns no more bytes.
        // Only the output stream is closed here; the input stream belongs to the caller.
        final int bufferSize = 1024 * 1024;
        byte[] bytes = new byte[bufferSize];
        int len;
        try (OutputStream os = new FileOutputStream(file)) {
            while ((len = is.read(bytes)) > 0) {
                os.write(bytes, 0, len);
            }
        } catch (Exception e) {
            LogUtil2.logException("ZipUtils", e);
            throw e;
        }
    }

    /**
     * java压缩文件目录进行压缩，供外部调用的方法
     *
     * @param source
     *            java压缩文件夹路径
     * @param target
     *            java压缩的生成的zip文件路径：d://text.zip
     */
    public static void zip(File source, File target) {
        // Packs source with no exclusions and the default compression level.
        zipExcluding(source, target, null);
    }

    /**
     * java压缩文件目录进行压缩，供外部调用的方法
     *
     * @param source
     *            java压缩文件夹路径
     * @param target
     *            java压缩的生成的zip文件路径：d://text.zip
     * @param excludedFiles
     *          需要跳过的文件名
     */
    public static void zipExcluding(File source, File target, List<String> excludedFiles) {
        // The target file is opened and truncated before anything is added, so a failure part-way
        // leaves a partial or empty zip. The exception is only logged, and the caller gets no
        // signal.
        final int bufferSize = 1024 * 1024;
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target), bufferSize))){
            addToZip(source, zos, "", excludedFiles);
        } catch (Exception e) {
            LogUtil2.error("ZipUtils", "zipFile : "+e);
        }
    }

    /**
     * java压缩文件目录进行压缩，供外部调用的方法
     *
     * @param source
     *            java压缩文件夹路径
     * @param target
     *            java压缩的生成的zip文件路径：d://text.zip
     * @param excludedFiles
     *          需要跳过的文件名
     * @param level
     *        压缩等级
     */
    public static void zipWithLevel(File source, File target, List<String> excludedFiles, int level) {
        final int bufferSize = 1024 * 1024;
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(target), bufferSize))){
            // Valid levels are Deflater's 0 (no compression) to 9 (best compression), or -1 for
            // the default. Other values throw IllegalArgumentException, which the catch below only
            // logs.
            zos.setLevel(level);
            addToZip(source, zos, "", excludedFiles);
        } catch (Exception e) {
            LogUtil2.error("ZipUtils", "zipFile : "+e);
        }
    }

    /**
     * Adds source to zos under parent. Folders recurse into their children and get no entry of
     * their own, so empty folders are not kept. For example, source /sdcard/pkg holding a.txt and
     * sub/b.txt yields the entries pkg/a.txt and pkg/sub/b.txt.
     */
    private static void addToZip(File source, ZipOutputStream zos, String parent, List<String> excludedFiles) throws FileNotFoundException, IOException {
        // The top-level call passes an empty parent, so the first name is just source.getName()
        // with no leading separator.
        String fileName = parent + (parent.trim().length() == 0 ? "" : File.separator) + source.getName();
        final int bufferSize = 1024 * 1024;
        if (source.isDirectory()) { // 判断文件夹还是文件
            File[] files = source.listFiles();
            // listFiles returns null when a folder cannot be read. That folder is logged and left
            // out instead of failing the whole archive.
            if(files == null) {
                LogUtil2.warn("ZipUtils", "file list is null");
                return;
            }
            for (File file : files) {
                String absolutePath = file.getPath();
                // Exclusion is a substring test on the child's path, so "log" also skips
                // "/sdcard/pkg/catalog.txt", and an excluded folder drops its whole subtree. The
                // top-level source is never tested.
                if (excludedFiles != null && excludedFiles.size() > 0) {
                    boolean excluded = false;
                    for (String excludedFile : excludedFiles) {
                        if (absolutePath.contains(excludedFile)) {
                            excluded = true;
                            break;
                        }
                    }
                    if (!excluded) {
                        addToZip(file, zos, fileName, excludedFiles);
                    }
                } else {
                    addToZip(file, zos, fileName, null);
                }
            }
        } else {
            // 文件
            byte[] buffer = new byte[bufferSize];
            // If the file cannot be opened, no entry is started. If reading fails after
            // putNextEntry, the entry is still closed below and keeps the bytes written so far.
            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(source),  bufferSize)){
                zos.putNextEntry(new ZipEntry(fileName));
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    zos.write(buffer, 0, len);
                }
            }catch (Exception e){
                LogUtil2.error("ZipUtils", "ZipUtils is "+e);
            }
            zos.flush();
            zos.closeEntry();
        }
    }
}

package app.serial;

import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;

import okio.Source;

import okhttp3.HttpUrl;

/**
 * 对象序列化/反序列化工厂接口
 */
public interface ConverterFactory {
    /**
     * 创建读取器，将数据源转换为目标类型
     * @param source 数据源
     * @param targetType 目标类型
     * @return 读取结果对象
     */
    HttpUrl createReader(Source source, Class targetType);

    /**
     * 创建写入器，将源对象写入输出流
     * @param source 源对象
     * @param targetType 目标输出类型
     * @return 写入器实例
     */
    ObjectSerializer createWriter(SerializeConfig source, Class targetType);
}

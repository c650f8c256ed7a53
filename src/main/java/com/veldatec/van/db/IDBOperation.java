package com.veldatec.van.db;

import java.util.List;
import java.util.Map;

public interface IDBOperation {

    boolean insert(int printerID, Map datas) throws Exception;

    boolean update(int printerID, Map datas) throws Exception;

    boolean delete(int printerID, Map datas) throws Exception;

    List select(int printerID, Map datas) throws Exception;
}

/*
 * Stand-in for the host's feature report service (com.tencent.ep.common.adapt.iservice.IReportService).
 */
package com.tencent.ep.common.adapt.iservice;

public interface IReportService {
    void reportString(int kvId, String value, int num);
}

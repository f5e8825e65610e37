-- Rows the web service's stand-in holds beyond the app's shipped catalog: a new album
-- volume, a new singer, a new song, and full lyrics that the app does not have.
INSERT INTO Albums VALUES (3, 'Vol 61', 'Volume 61', 1, 0, 1, '2026-06-01 09:00:00');
INSERT INTO Singers VALUES (4, 'Thùy Dương', 'thuy duong', 1, '2026-06-01 09:00:00');
INSERT INTO Songs VALUES (13, '50113', 'PHỐ CŨ NGÀY VỀ', 'pcnv', 'pho cu ngay ve', 'Phố cũ ngày về mưa vẫn bay', 'pho cu ngay ve mua van bay', 1, 1, 1, 1, 1, 4, ',3,', '2026-06-01 09:00:00', 0);
INSERT INTO SongContents VALUES (2, 'Biển xanh gọi tên em ngày ấy
Ngọn hải đăng soi lối thuyền về
Sóng vỗ mãi lời hẹn năm xưa', 'Bien xanh goi ten em ngay ayNgon hai dang soi loi thuyen veSong vo mai loi hen nam xua!@#$%Biển xanh gọi tên em ngày ấyNgọn hải đăng soi lối thuyền vềSóng vỗ mãi lời hẹn năm xưa');
INSERT INTO SongContents VALUES (4, 'Dòng sông kỷ niệm trôi về đâu
Bến đò xưa giờ đã vắng bóng
Con thuyền nhỏ chở mùa thương nhớ', 'Dong song ky niem troi ve dauBen do xua gio da vang bongCon thuyen nho cho mua thuong nho!@#$%Dòng sông kỷ niệm trôi về đâuBến đò xưa giờ đã vắng bóngCon thuyền nhỏ chở mùa thương nhớ');
INSERT INTO SongContents VALUES (7, 'Gió đầu mùa thổi qua hiên nhà
Mẹ ngồi khâu áo bên song cửa
Chiếc lá vàng rơi trên thềm xưa', 'Gio dau mua thoi qua hien nhaMe ngoi khau ao ben song cuaChiec la vang roi tren them xua!@#$%Gió đầu mùa thổi qua hiên nhàMẹ ngồi khâu áo bên song cửaChiếc lá vàng rơi trên thềm xưa');
INSERT INTO SongContents VALUES (13, 'Phố cũ ngày về mưa vẫn bay
Con đường xưa in dấu chân ai
Hàng me già vẫn đứng đợi chờ', 'Pho cu ngay ve mua van bayCon duong xua in dau chan aiHang me gia van dung doi cho!@#$%Phố cũ ngày về mưa vẫn bayCon đường xưa in dấu chân aiHàng me già vẫn đứng đợi chờ');
